package com.selviro.mmkpad.net.dto;

/** 性别: 男:0;女:1: 未知:2; */
public enum Genders {
	/**
	 * Order matches the numbering in the comment above, with ALL standing for the value 2
	 * (unknown).
	 */
	BOY, GIRL, ALL;
}
