package cn.branonex.dalribex.model;

/**
 * A car in the garage, kept in the local collection table and on the server, with the state and
 * time of its last price match.
 * The server keys are not visible in the code; they are the plain spellings of the getters.
 */
public class CollectCarModel {
    private String serialID;
    private String serialName;
    private String carID;
    private String carName;
    private String carImage;
    private String cityID;
    private String cityName;
    private String carYearType;
    private long matchTime;
    private int matchStatus;

    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarYearType() {
        return carYearType;
    }

    public void setCarYearType(String carYearType) {
        this.carYearType = carYearType;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    /** The same car in the same city (the collection table's key): how the match listener finds a row. */
    @Override
    public boolean equals(Object o) {
        return o instanceof CollectCarModel && java.util.Objects.equals(carID, ((CollectCarModel) o).carID)
                && java.util.Objects.equals(cityID, ((CollectCarModel) o).cityID);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(carID, cityID);
    }
}
