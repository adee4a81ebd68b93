/*
 * Stand-in for the billing SDK's payment order, which no registry serves: it holds what Stone hands it.
 */
package com.uc.paymentsdk.payment;

import java.io.Serializable;

public class PaymentInfo implements Serializable {

	private final String name;
	private final String code;
	private final String id;
	private final String description;
	private final int price;

	public PaymentInfo(String name, String code, String id, String description, int price) {
		this.name = name;
		this.code = code;
		this.id = id;
		this.description = description;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public int getPrice() {
		return price;
	}
}
