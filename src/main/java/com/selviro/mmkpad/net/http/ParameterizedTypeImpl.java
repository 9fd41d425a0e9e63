/*
 * Minimal ParameterizedType that lets Gson parse generic types: raw class plus argument array and
 * no owner type, which fits top-level classes. The stored array is returned itself, not a copy.
 */
package com.selviro.mmkpad.net.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 给 Gson 用的泛型类型，如 List&lt;X&gt;、DataMessageDTO&lt;X&gt;。
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
