package com.ralrofen.beautyleg.entity.common;

import java.io.Serializable;

/**
 * The outcome the pay service attaches to a transaction: "00000" in code means the order was
 * created, any other code comes with a message.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
