/*
 * Init options, a game id and an orientation, built through the nested Builder. Fields not set on
 * the builder stay null and 0.
 */
package com.m3839.sdk.single;

public class UnionFcmParam {

    private String gameId;
    private int orientation;

    /**
     * Values are copied from the builder, so later builder changes don't affect an instance
     * already built.
     */
    private UnionFcmParam(Builder builder) {
        gameId = builder.gameId;
        orientation = builder.orientation;
    }

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {

        public String gameId;
        public int orientation;

        public UnionFcmParam build() {
            return new UnionFcmParam(this);
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
    }
}
