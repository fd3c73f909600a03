/*
 * Holds two version lists: father as a list of strings, and sub as a list of SubBean entries that
 * each carry an id and a pId string.
 */
package com.calrezo.mqttsdk.modle;

import java.util.List;

public class OTAVersion {


    /**
     * sub : [{"id":"60","pID":"18"},{"id":"61","pID":"19"},{"id":"62","pID":"20"}]
     */

    private List<String> father;
    /**
     * Both lists start null until set, so getSub on a fresh object returns null rather than an
     * empty list.
     */
    private List<SubBean> sub;

    public List<String> getFather() {
        return father;
    }

    public void setFather(List<String> father) {
        this.father = father;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public void setSub(List<SubBean> sub) {
        this.sub = sub;
    }

    /**
     * Declared static, so Gson can create it without an enclosing OTAVersion instance.
     */
    public static class SubBean {
        /**
         * id : 60
         * pID : 18
         */

        private String id;
        private String pId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }
    }
}
