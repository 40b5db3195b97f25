package dev.velvarex.mapper;

/**
 * One recorded landing. number is one more than the previous entry's, or 1 in an empty history,
 * and recordedAt is in epoch milliseconds.
 */
public record RtpLocation(int number, double x, double z, long recordedAt) {
    /**
     * Horizontal distance from 0,0. (3000, 4000) gives 5000.
     */
    public double distance() { return Math.hypot(x, z); }
}
