package com.torlanex.jlongg.main.util;

/**
 * The role's name in reported events.
 */
public class RoleChangeUtils {

    public static String getChangeRole(int role) {
        return role == 2 ? "foreman" : role == 1 ? "worker" : "";
    }
}
