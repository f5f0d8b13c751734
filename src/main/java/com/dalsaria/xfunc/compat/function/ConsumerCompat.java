package com.dalsaria.xfunc.compat.function;

/**
 * 表示接受单个输入参数并且不返回结果的操作
 */
public interface ConsumerCompat<T> {

    /**
     * Performs this operation on the given argument.
     * 对给定的参数执行此操作。
     *
     * @param t the input argument
     */
    void accept(T t);
}
