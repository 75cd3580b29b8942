package calrevex;

/**
 * Base for the pager screens; BaseActivity already is a FragmentActivity and holds their helpers.
 */
public class BaseFragmentActivity extends BaseActivity {
}
