package com.example.jtxx.product.bean;

import com.example.jtxx.BaseBean;

/**
 * 领取优惠券的结果
 */
public class ReceviceCouponBean extends BaseBean {
}
