package com.dralalin.stagvpn.server.response;

import com.dralalin.stagvpn.model.Config;

/**
 * The backend's common answer: a success flag and a message; login and registration put the
 * user's token in additional_1 (and the name in message); the config call carries config.
 */
public class DefaultResponse {
    private boolean success;
    private String message;
    private String additional_1;
    private Config config;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getAdditional_1() {
        return additional_1;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "DefaultResponse{success=" + success + ", message=" + message + "}";
    }
}
