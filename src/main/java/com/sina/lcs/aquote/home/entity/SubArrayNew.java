/*
 * Builds the quote subscription payload: a SubAry object whose hk, cn and us symbol lists Gson
 * writes as JSON arrays. Lists left unset are omitted, because Gson skips null fields by default.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SubArrayNew implements Jsonable {
    /**
     * The field name is the JSON key. DomesticIndexFragment rewrites it to UnSubAry in the
     * serialized text to build the unsubscribe request.
     */
    private SubAryBean SubAry;

    public SubAryBean getSubAry() {
        return SubAry;
    }

    public void setSubAry(SubAryBean SubAry) {
        this.SubAry = SubAry;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    public static class SubAryBean {
        private List<String> hk;
        private List<String> cn;
        private List<String> us;

        public List<String> getHk() {
            return hk;
        }

        public void setHk(List<String> hk) {
            this.hk = hk;
        }

        public List<String> getCn() {
            return cn;
        }

        public void setCn(List<String> cn) {
            this.cn = cn;
        }

        public List<String> getUs() {
            return us;
        }

        public void setUs(List<String> us) {
            this.us = us;
        }
    }
}
