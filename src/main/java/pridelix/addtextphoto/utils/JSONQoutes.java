package pridelix.addtextphoto.utils;

import java.util.List;

/**
 * Gson model of assets Qoutes/&lt;language&gt;/qoutes.json: a list of categories, each with its
 * name and its quotes.
 */
public class JSONQoutes {

    private List<Category> qoutes;

    public List<Category> getQoutes() {
        return qoutes;
    }

    public static class Category {

        private String name;
        private List<String> array;

        public String getName() {
            return name;
        }

        public List<String> getArray() {
            return array;
        }
    }
}
