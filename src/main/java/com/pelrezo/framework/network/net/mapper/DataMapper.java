package com.pelrezo.framework.network.net.mapper;

import com.pelrezo.framework.network.net.core.NetResponse;

/**
 * Turns the data of an answer into what the request hands its callers (Request2.map).
 */
public class DataMapper {

    public interface Mapper<A, B> {
        B map(NetResponse<A> response);
    }
}
