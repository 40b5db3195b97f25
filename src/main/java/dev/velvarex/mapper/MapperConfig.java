package dev.velvarex.mapper;

/**
 * Loaded and saved by Gson field by field. Fields missing from settings.json keep these defaults.
 */
public final class MapperConfig {
    public boolean showGrid = true;
    public boolean showCoordinates = true;
    public boolean showBorder = true;
    public boolean showMarkers = true;
    public boolean showPlayer = true;
    public boolean showInnerCircle = true;
    public boolean showOuterCircle = true;

    public boolean continuousRtp = false;
    public String rtpCommand = "/rtp";
    /** Seconds to wait after a detected successful RTP before sending the next command. */
    public int rtpDelaySeconds = 15;
    /**
     * The 1–1,000,000 range is enforced only when this value is edited in SettingsScreen.
     */
    public int maxSavedLocations = 10_000;

    public double innerRadius = 100_000;
    public double outerRadius = 250_000;
    public double worldBorderRadius = 1_000_000;
    /** Horizontal movement of at least this many blocks in one tick is treated as an RTP teleport. */
    public double teleportThreshold = 128;
    public float mapOpacity = 0.92f;
}
