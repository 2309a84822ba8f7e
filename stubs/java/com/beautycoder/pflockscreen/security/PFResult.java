// Stand-in for PFLockScreen's result holder (com.github.thealeksandr:PFLockScreen-Android, served
// from JitPack only, not here): the value of a pin code operation.
package com.beautycoder.pflockscreen.security;

public class PFResult<T> {
    private final T result;

    public PFResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
