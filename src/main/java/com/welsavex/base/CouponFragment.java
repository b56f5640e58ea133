package com.welsavex.base;

/** The coupon screen's fragment, host of ImageSaver.apply (it saves coupon images). */
public class CouponFragment extends BaseFragment {
}
