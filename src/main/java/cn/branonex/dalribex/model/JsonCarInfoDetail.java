/*
 * Maps the serial-detail reply to a status and one CarInfoDetail. The capitalised field names
 * match the reply's keys exactly, so renaming a field breaks the mapping of that value.
 */
package cn.branonex.dalribex.model;

import java.io.Serializable;

/**
 * The serial's details: {status, data: {AliasName, Picture, CoverPhoto, Level, ...}}.
 */
public class JsonCarInfoDetail {
    /**
     * Stays 0 if the reply carries no status.
     */
    private int status;
    private CarInfoDetail data;

    public int getStatus() {
        return status;
    }

    public CarInfoDetail getData() {
        return data;
    }

    /**
     * A serial's details. Picture and CoverPhoto hold a "{0}" size placeholder.
     */
    public static class CarInfoDetail implements Serializable {
        /**
         * The fixed serialVersionUID keeps serialized details readable across compatible member
         * edits.
         */
        private static final long serialVersionUID = 1L;
        private String AliasName;
        private String Picture;
        private String CoverPhoto;
        private String Level;
        private String FullSpelling;
        private String Country;
        private String Displacement;
        /**
         * Unlike the text fields, SerialID is a long, so the reply must carry it as a number.
         */
        private long SerialID;

        public String getAliasName() {
            return AliasName;
        }

        public String getPicture() {
            return Picture;
        }

        public String getCoverPhoto() {
            return CoverPhoto;
        }

        public String getLevel() {
            return Level;
        }

        public String getFullSpelling() {
            return FullSpelling;
        }

        public String getCountry() {
            return Country;
        }

        public String getDisplacement() {
            return Displacement;
        }

        public long getSerialID() {
            return SerialID;
        }
    }
}
