package com.velvotia.neo.general.utils;

/**
 * The kind of member a menu is loaded for.
 */
public enum MemberType {
    /**
     * The only constant; add values here before loading menus for other members.
     */
    SpecialMember
}
