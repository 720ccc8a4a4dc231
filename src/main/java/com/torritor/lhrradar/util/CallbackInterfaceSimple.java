/*
 * Single-method generic callback that passes one value of type T.
 */
package com.torritor.lhrradar.util;

public interface CallbackInterfaceSimple <T> 
{
    void call(T t);
}
