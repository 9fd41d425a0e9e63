/*
 * Describes one award given to a user as a MessageDTO bean: user id, code, mode and its name,
 * exercise, goods, whether it was delivered and when it was created.
 */
package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

public class UsrAwardDTO extends MessageDTO {
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int usrid;
	private String code;
	private String mode;
	private String modeName;
	private String exercise;
	private String goods;
	/**
	 * Primitive boolean, so it reads as false until set.
	 */
	private boolean delivery;
	/**
	 * Creation date kept as text; no parsing or format check happens here.
	 */
	private String dateCreated;


	public int getUsrid() {
		return usrid;
	}

	public void setUsrid(int usrid) {
		this.usrid = usrid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public String getExercise() {
		return exercise;
	}

	public void setExercise(String exercise) {
		this.exercise = exercise;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public boolean isDelivery() {
		return delivery;
	}

	public void setDelivery(boolean delivery) {
		this.delivery = delivery;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}


}
