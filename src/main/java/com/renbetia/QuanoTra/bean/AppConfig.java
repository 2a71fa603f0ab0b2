/*
 * Carries app configuration: an id, app version, platform, remark, a creation date string, and
 * ExtParams, which in turn holds a ModelFeature with four ints named dev, find, message and mine.
 * All three nested levels implement Serializable, so the whole tree can go through Java
 * serialization; if any level did not, writing an AppConfig with that level set would throw
 * NotSerializableException. Values are stored as given with no parsing.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

/**
 * App configuration information bean
 */
public class AppConfig implements Serializable {
    private String id;
    private String appVersion;
    private String appPlat;
    private String remark;
    /**
     * Kept as a raw string, so any date formatting or comparison has to happen in the code that
     * reads it.
     */
    private String creatDate;
    private ExtParams extParams;

    public String getAppPlat() {
        return appPlat;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public ExtParams getExtParams() {
        return extParams;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public void setAppPlat(String appPlat) {
        this.appPlat = appPlat;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public void setExtParams(ExtParams extParams) {
        this.extParams = extParams;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "id='" + id + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appPlat='" + appPlat + '\'' +
                ", remark='" + remark + '\'' +
                ", creatDate='" + creatDate + '\'' +
                ", extParams=" + extParams +
                '}';
    }

    /**
     * Marked Serializable because it sits in a field of AppConfig, and Java serialization walks
     * nested objects.
     */
    public static class ExtParams implements Serializable {
        /**
         * Public and also reachable through a getter and setter, so code can assign it either way
         * with the same effect.
         */
        public ModelFeature modelFeature;

        public ModelFeature getModelFeature() {
            return modelFeature;
        }

        public void setModelFeature(ModelFeature modelFeature) {
            this.modelFeature = modelFeature;
        }

        @Override
        public String toString() {
            return "ExtParams{" +
                    "modelFeature=" + modelFeature +
                    '}';
        }

        public static class ModelFeature implements Serializable {
            /**
             * Plain ints, so a value never set reads 0.
             */
            private int dev;
            private int find;
            private int message;
            private int mine;

            /**
             * The only constructor takes all four values, so every new ModelFeature must be built
             * with each value given.
             */
            public ModelFeature(int dev, int find, int message, int mine) {
                this.dev = dev;
                this.find = find;
                this.message = message;
                this.mine = mine;
            }

            public int getDev() {
                return dev;
            }

            public int getFind() {
                return find;
            }

            public int getMessage() {
                return message;
            }

            public int getMine() {
                return mine;
            }

            public void setDev(int dev) {
                this.dev = dev;
            }

            public void setFind(int find) {
                this.find = find;
            }

            public void setMessage(int message) {
                this.message = message;
            }

            public void setMine(int mine) {
                this.mine = mine;
            }

            @Override
            public String toString() {
                return "ModelFeature{" +
                        "dev=" + dev +
                        ", find=" + find +
                        ", message=" + message +
                        ", mine=" + mine +
                        '}';
            }
        }
    }
}
