package com.belnovik.subwaycode.sdk.common.service;

/**
 * @Description: SDK服务接口，RPSDK按接口名加Impl加载实现类
 */
public interface SdkService {
}
