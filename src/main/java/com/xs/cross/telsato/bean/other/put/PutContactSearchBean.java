/*
 * Builds a contact search request: a rights type fixed at construction, a list of search type
 * names, and a SearchArgsBean that holds business types and business ids. setType fills the search
 * types with four fixed names. setSearchArgsBean wraps one custom type and the given ids into a
 * fresh SearchArgsBean and replaces any earlier one. The two calls are independent, and each part
 * stays null until its call is made.
 */
package com.xs.cross.telsato.bean.other.put;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PutContactSearchBean implements Serializable {
    public static final String type_customs = "海关公司" ;
    int rightsType ;
    private List<String> search_types;
    private SearchArgsBean search_args;

    public PutContactSearchBean(int rightsType) {
        this.rightsType = rightsType;
    }

    /**
     * Copies the varargs into a new ArrayList, so the stored id list can grow, which the
     * fixed-size view from Arrays.asList cannot.
     */
    public void setSearchArgsBean(String custom ,String... id){
        setSearchArgsBean(custom ,new ArrayList<>(Arrays.asList(id)));
    }

    /**
     * Each call builds a new list, so repeated calls never duplicate entries.
     */
    public void setType(){
        List<String> search_types =new ArrayList<String>();
        search_types.add("phone");
        search_types.add("email");
        search_types.add("website");
        search_types.add("social");
        setSearch_types(search_types);
    }

    /**
     * The id list is stored as given, not copied, so later changes by the caller show up in the
     * request.
     */
    public void setSearchArgsBean(String custom ,List<String> id){
        SearchArgsBean args =new SearchArgsBean();
        List<String> bus_types =new ArrayList<String>();
        bus_types.add(custom);
        args.setBus_types(bus_types);
        args.setBus_ids(id);
        setSearch_args(args);
    }

    public int getRightsType() {
        return rightsType;
    }

    public SearchArgsBean getSearch_args() {
        return search_args;
    }

    public List<String> getSearch_types() {
        return search_types;
    }

    public void setSearch_args(SearchArgsBean search_args) {
        this.search_args = search_args;
    }

    public void setSearch_types(List<String> search_types) {
        this.search_types = search_types;
    }

    public static class SearchArgsBean implements Serializable {

        private List<String> bus_types;
        private List<String> bus_ids;

        public List<String> getBus_ids() {
            return bus_ids;
        }

        public List<String> getBus_types() {
            return bus_types;
        }

        public void setBus_ids(List<String> bus_ids) {
            this.bus_ids = bus_ids;
        }

        public void setBus_types(List<String> bus_types) {
            this.bus_types = bus_types;
        }
    }
}
