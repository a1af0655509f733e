/*
 * Declares an empty public class with no fields or methods of its own.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult;

public class SearchResultMarker {
}
