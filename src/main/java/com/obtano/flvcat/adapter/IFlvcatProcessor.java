package com.obtano.flvcat.adapter;

import com.obtano.flvcat.entity.FlvInfoResult;
import com.obtano.flvcat.entity.FlvcatParameter;

/**
 * 视频地址解析插件接口: the kscat.jar plugin's FlvcatProcessorClient implements it and turns a
 * video page into its playable addresses.
 */
public interface IFlvcatProcessor {

    FlvInfoResult getFlvInfoList(FlvcatParameter parameter);
}
