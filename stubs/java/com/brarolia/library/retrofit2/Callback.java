/* Stand-in for the lock SDK's shaded copy of Retrofit 2's Callback. */
package com.brarolia.library.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
