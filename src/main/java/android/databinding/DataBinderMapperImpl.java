/*
 * Maps layout resource ids and view tags to the generated binding classes for the two data-bound
 * layouts, and maps bindable ids back to their names. getDataBinder checks that the root view's
 * tag matches the expected layout tag before it builds a binding. getLayoutId does the reverse
 * lookup, from tag to layout id. convertBrIdToString indexes a name table whose order must match
 * the BR constants.
 */
package android.databinding;

import android.view.View;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.databinding.ActivityMainBinding;
import com.pririlor.viralvideo.databinding.FragmentCategoriesBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id falls through and returns null, while a known layout with a missing or
    // mismatched tag throws instead.
    switch(layoutId) {
        case R.layout.activity_main:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case R.layout.fragment_categories:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/fragment_categories_0".equals(tag)) {
            return new FragmentCategoriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Layouts with several root views are not mapped, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash code narrows each tag to one candidate, and the equals check rules out other
    // strings with the same hash; a null or unknown tag gives 0.
    final int code = tag.hashCode();
    switch(code) {
      case 423753077: {
        if (tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 342239031: {
        if (tag.equals("layout/fragment_categories_0")) {
          return R.layout.fragment_categories;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 2 return null rather than throwing; for example, id 1 returns "activity".
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    /**
     * The index of each name must equal its BR constant, with 0 for "_all", 1 for "activity" and 2
     * for "fragment".
     */
    static String[] sKeys = new String[]{
      "_all"      ,
      "activity"      ,
      "fragment"      };
  }
}
