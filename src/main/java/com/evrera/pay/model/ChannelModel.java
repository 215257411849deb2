package com.evrera.pay.model;

/**
 * @Title:ChannelModel
 * @Description:支付通道描述
 */
public class ChannelModel {
	private String name;
	private String code;
	private String title;
	private String productId;
	private String className;
	private String sdkClassName;
	private String appPackage;

	/**
	 * 通道附带的数据, 银行卡协议时为协议Map
	 */
	public Object data;

	public ChannelModel(String name, String code, String title, String productId, String className,
			String sdkClassName, String appPackage) {
		this.name = name;
		this.code = code;
		this.title = title;
		this.productId = productId;
		this.className = className;
		this.sdkClassName = sdkClassName;
		this.appPackage = appPackage;
	}

	/**
	 * 复制一个通道, data 不复制
	 */
	public static ChannelModel createChannelModel(ChannelModel cm) {
		return new ChannelModel(cm.name, cm.code, cm.title, cm.productId, cm.className, cm.sdkClassName,
				cm.appPackage);
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getProductId() {
		return productId;
	}

	public String getClassName() {
		return className;
	}
}
