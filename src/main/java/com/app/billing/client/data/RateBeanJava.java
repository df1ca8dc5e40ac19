/*
 * Holds a rate string and a user string, each tagged with a ParamName key; the no-argument
 * constructor leaves both null, while the two-argument one sets both at once.
 */
package com.app.billing.client.data;

import annotation.ParamName;

import androidx.annotation.Keep;

@Keep
public class RateBeanJava {
    @ParamName(name = "rate")
    private String rate;

    @ParamName(name = "user")
    private String user;

    public RateBeanJava() {
    }

    public RateBeanJava(String rate, String user) {
        this.rate = rate;
        this.user = user;
    }

    public String getRate() {
        return rate;
    }

    public String getUser() {
        return user;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
