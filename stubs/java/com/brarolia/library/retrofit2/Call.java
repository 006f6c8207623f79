/* Stand-in for the lock SDK's shaded copy of Retrofit 2's Call: a real retrofit2.Call behind it (see Retrofit). */
package com.brarolia.library.retrofit2;

public interface Call<T> {
    void enqueue(Callback<T> callback);
}
