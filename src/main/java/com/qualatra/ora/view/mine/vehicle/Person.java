package com.qualatra.ora.view.mine.vehicle;

/**
 * A phone contact in the share contacts list. pinyin is the lower-case sort key the list groups
 * and filters by.
 */
public class Person {
    private String name;
    private String pinyin;
    private String tel;

    public Person(String name, String pinyin, String tel) {
        this.name = name;
        this.pinyin = pinyin;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTel() {
        return tel;
    }
}
