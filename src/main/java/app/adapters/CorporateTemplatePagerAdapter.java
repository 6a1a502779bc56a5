/*
 * Turns the template carried by a corporate options response into pager pages, with one fragment
 * per template page. getCount reads the page count from the template. getItem builds a message
 * fragment for the page flagged as the main page and a title-and-body fragment for every other
 * page.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvivio.basic.fragments.CorporateMessageFragment;
import com.obvivio.basic.fragments.CorporateTitleBodyFragment;
import com.obvivio.basic.rest.models.CorporateOptionsResponse;
import com.obvivio.basic.rest.models.CorporateTemplate;
import com.obvivio.basic.rest.models.CorporateTemplatePage;

public class CorporateTemplatePagerAdapter extends FragmentPagerAdapter {

    private final CorporateTemplate template;

    public CorporateTemplatePagerAdapter(@NonNull FragmentManager fm, CorporateOptionsResponse response) {
        super(fm);
        template = response.getTemplate();
    }

    @Override
    public int getCount() {
        // A response without a template gives an empty pager, so getItem, which reads template
        // without a check, is never asked for a page.
        if (template == null) {
            return 0;
        }
        return template.getNumberOfPages();
    }

    @Override
    public @NonNull Fragment getItem(int position) {
        CorporateTemplatePage corporateTemplatePage = template.getPages().get(position);
        if (corporateTemplatePage.isMainPage()) {
            return CorporateMessageFragment.newInstance(corporateTemplatePage);
        } else {
            return CorporateTitleBodyFragment.newInstance(corporateTemplatePage);
        }
    }
}
