package com.renrevex.asteroid;

/**
 * Receives the result of an asynchronous request to the host platform.
 */
public interface Callback<T> {
  public abstract void onResult(T result);
}
