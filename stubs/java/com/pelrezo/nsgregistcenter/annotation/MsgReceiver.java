// Stand-in for the in-house message registry's @MsgReceiver (com.pelrezo.nsgregistcenter, not in the
// tree): marks a method of a registered receiver, taking (receiver, Msg), that gets every message
// of the given type.
package com.pelrezo.nsgregistcenter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsgReceiver {
    int type();
}
