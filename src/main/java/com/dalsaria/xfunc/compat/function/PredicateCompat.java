package com.dalsaria.xfunc.compat.function;

/**
 * 表示一个一个参数的谓词（布尔值函数）
 */
public interface PredicateCompat<T> {

    /**
     * Evaluates this predicate on the given argument.
     * 计算给定参数的此谓词。
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    boolean test(T t);
}
