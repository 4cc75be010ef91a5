/*
 * Groups the JPush REST bodies. GetAliasBean gives read access to registration ids, RemoveBean
 * only lets callers set the ids to remove, and ResultBean exposes an error value. None of the
 * classes does more than hold its field.
 */
package com.bit.communityProperty.bean;

import java.util.List;

/**
 * 极光推送 REST 接口的请求与返回
 */
public class JPushRESTBean {

    /**
     * 查询别名绑定的设备
     */
    public static class GetAliasBean {
        private List<String> registration_ids;

        public List<String> getRegistration_ids() {
            return registration_ids;
        }
    }

    /**
     * 从别名解绑的设备
     */
    public static class RemoveBean {
        private List<String> remove;

        public void setRemove(List<String> remove) {
            this.remove = remove;
        }
    }

    public static class ResultBean {
        /**
         * Typed as Object, so callers have to check what it holds before using it.
         */
        private Object error;

        public Object getError() {
            return error;
        }
    }
}
