/*
 * Pairs two strings given to the constructor; with no setters, they are only read afterwards,
 * through getters named getmembername and getmemberNumber.
 */
package com.example.jtxx.main.bean;

public class PhoneMembersInfo {
    private String membername; //成员名字
    private String memberNumber; //成员电话

    public PhoneMembersInfo(String name,String number) {
        this.membername = name;
        this.memberNumber = number;
    }

    public String getmembername() {
        return membername;
    }

    public String getmemberNumber() {
        return memberNumber;
    }
}
