/*
 * Holds app-wide settings as mutable static fields: local storage paths, remote feed and image
 * base addresses, a selected-item id and two shared lists. None of them is final, so any class can
 * reassign them, and every reader sees the same value for the life of the process.
 */
package Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstValue {
    public static String PRODUCT_URL = "/data/com.selrelio.shreejiceramic/products";
    /**
     * Starts at 0 and is static, so it keeps its last assigned value across activities.
     */
    public static int SELECTED_NEWS_ID = 0;
    /**
     * A relative path with no leading slash. ContectUs passes it straight to
     * SQLiteDatabase.openDatabase with CREATE_IF_NECESSARY, so that call creates the database
     * rather than failing when it is absent.
     */
    public static String DATABASE_URL = "data/data/com.selrelio.shreejiceramic/database";
    public static String JSON_URL = "http://catalog-host.example/admin/index.php?component=json&action=products&key=YOUR_API_KEY";
    public static String NEWS_URL = "http://blog.catalog-host.example/feeds/posts/default?alt=rss";
    /**
     * These base addresses end in a slash, so a file name can be appended directly.
     */
    public static String IMAGE_PATH = "http://catalog-host.example/admin/userfiles/products/big/";
    public static String IMAGE_ICON = "http://catalog-host.example/admin/userfiles/products/icon/";
    public static String VIEW_PATH = "http://catalog-host.example/admin/userfiles/views/big/";
    public static String JSON_ACCESSURL = "http://catalog-host.example/admin/index.php?component=json&action=accesslist&key=YOUR_API_KEY";
    /**
     * A static, unsynchronized list of string maps shared by every screen; it lives until the
     * process ends and starts empty each time the process starts.
     */
    public static ArrayList<HashMap<String, String>> productToCart = new ArrayList<HashMap<String, String>>();
    public static String VIEW_PATH_SMALL = "http://catalog-host.example/admin/userfiles/views/small/";
    public static String COMPANY_NAME = "Example Tiles Co";
    public static ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    public static String REG_URL = "http://catalog-host.example/admin/index.php?component=regdownload&action=register&key=YOUR_API_KEY";
    public static String SIZE_XML = "http://catalog-host.example/admin/index.php?component=services&action=xmlsize&key=YOUR_API_KEY";
    public static String CATEGORY_XML = "http://catalog-host.example/admin/index.php?component=services&action=xmlcategories&key=YOUR_API_KEY";
    public static String PRODUCTS_XML = "http://catalog-host.example/admin/index.php?component=services&action=xmlproducts&key=YOUR_API_KEY";
    public static String DESIGNS_URL = "http://catalog-host.example/admin/index.php?component=services&action=xmldesigns&key=YOUR_API_KEY";
    public static String CONCEPTS_URL = "http://catalog-host.example/admin/index.php?component=services&action=xmlconcepts&key=YOUR_API_KEY";
}
