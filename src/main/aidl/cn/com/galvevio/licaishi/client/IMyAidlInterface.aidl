// The host's services for its plugins (bound through com.sina.licaishi.service.CommonService).
package cn.com.galvevio.licaishi.client;

interface IMyAidlInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString);
    Map getCommonParams();
    String getDeviceId();
    boolean isVisitor();
    boolean isToBindPhone();
    boolean isBoundPhone();
    void showVerifyPhoneDialog();
    String getCourseTocken();
    void logout();
    String getUserId();
    String getPhone();
}
