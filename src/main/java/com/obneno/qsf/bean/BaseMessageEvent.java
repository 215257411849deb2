/*
 * Carries a type string and an arbitrary data object as public, mutable fields.
 */
package com.obneno.qsf.bean;

public class BaseMessageEvent {
    public String    type;  //通知类型
    public Object    data;  //对应对象

    public BaseMessageEvent(String  type,Object data)
    {
        this.type= type;
        this.data = data;
    }
}
