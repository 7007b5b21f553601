package com.pelbetra.base.models;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

/** The API's error body: {"errors": ["..."]}. */
public class ResponseError {
    public List<String> errors;

    /** The API's error messages, else the throwable's own message. */
    public static List<String> parse(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                String body = ((HttpException) throwable).response().errorBody().string();
                ResponseError error = new Gson().fromJson(body, ResponseError.class);
                if (error != null && error.errors != null && !error.errors.isEmpty()) {
                    return error.errors;
                }
            } catch (Exception ignored) {
                // not an API error body: fall back to the message
            }
        }
        return Collections.singletonList(String.valueOf(throwable.getMessage()));
    }
}
