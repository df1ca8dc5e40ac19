package adsconfig;

/** One ad unit of a placement: the network, the kind of ad ("open", "inter", "native", "banner") and its id. */
public class AdUnit {
    private final String platform;
    private final String type;
    private final String adId;
    private final String size;

    public AdUnit(String platform, String type, String adId, String size) {
        this.platform = platform;
        this.type = type;
        this.adId = adId;
        this.size = size;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getAdId() {
        return adId;
    }

    public String getUnitId() {
        return adId;
    }

    public String getId() {
        return adId;
    }

    public String getSize() {
        return size;
    }

    public String key() {
        return platform + "_" + type;
    }
}
