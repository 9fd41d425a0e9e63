/*
 * Names the three user roles: member, super admin and admin.
 */
package com.selviro.mmkpad.net.dto;

public enum UserRoles {

	MEMBER, SUPERADMIN, ADMIN

}
