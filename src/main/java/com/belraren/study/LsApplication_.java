/*
 * Records itself in INSTANCE_ during onCreate so getInstance can return the application; before
 * that runs, getInstance returns null.
 */
package com.belraren.study;

public final class LsApplication_
    extends LsApplication
{

    private static LsApplication INSTANCE_;

    public static LsApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
