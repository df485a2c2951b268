/*
 * Shows the details of one entry, picked by the "flag" and "id" intent extras. The flag picks the
 * server detail type from the type array when the URL is built, and it picks which label rows stay
 * visible before any data arrives. processData then fills only the fields that flag uses: flags
 * below 5 read fields on the result itself, 5 and above read resultBean.objs and the lawyer array.
 * The action bar is built only once a response arrives, so its title is the name returned by the
 * server.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.LawTool_InformationDetailData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Map;

public class LawTool_Information_DetailActivity extends BaseFragmentActivity<LawTool_InformationDetailData> {

    private TextView mTextViewDirector, mTextViewGreffier, mTextViewLicence, mTextViewOrganization, mTextViewLawTitle,
            mTextViewScopeOfbusiness, mTextViewAppraiser, mTextViewLicenceNum, mTextViewLawerNum, mTextViewPersonArray,
            mTextViewPostCode, mTextViewPhone, mTextViewEmail, mTextViewAddress, mTextViewProvince, mTextViewForOrganization,
            mTextViewTel, mTextViewAddr;
    private LinearLayout mLinearLayoutProvince, mLinearLayoutAddress, mLinearLayoutPostCode, mLinearLayoutPhone,
            mLinearLayoutEmail, mLinearLayoutGreffier, mLinearLayoutLicence, mLinearLayoutOrganization,
            mLinearLayoutScopeOfbusiness, mLinearLayoutAppraiser, mLinearLayoutLawerNum, mLinearLayoutForOrganization,
            mLinearLayoutTel, mLinearLayoutAddr;
    /**
     * Indexed directly by flag in getRequestUrl, so flag must lie from 0 to 6; any other value
     * throws ArrayIndexOutOfBoundsException when the URL is built. Flag 6 is what the information
     * screen sends for the lawyer choice.
     */
    private String[] type = new String[]{"", "fydetail", "jcydetail", "gzcdetail", "sfjdjgdetail", "lawOfficedetail","lawyerdetail"};
    private int flag;
    private int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawtool_information_detail);
        flag = getIntent().getIntExtra("flag", 0);
        // The "id" extra defaults to -1 when absent; it is passed to the server as it is.
        id = getIntent().getIntExtra("id", -1);
        // Rows are hidden here, before the request, so fields a flag does not use are already gone
        // when data fills the others.
        inintView();
        startExecuteRequest(0);
    }

    private void inintView() {
        mTextViewProvince = (TextView) findViewById(R.id.txt_province);
        mTextViewAddress = (TextView) findViewById(R.id.txt_address);
        mTextViewPostCode = (TextView) findViewById(R.id.txt_postcode);
        mTextViewPhone = (TextView) findViewById(R.id.txt_phone);
        mTextViewEmail = (TextView) findViewById(R.id.txt_email);
        mTextViewGreffier = (TextView) findViewById(R.id.txt_greffier);
        mTextViewLicence = (TextView) findViewById(R.id.txt_licence);
        mTextViewOrganization = (TextView) findViewById(R.id.txt_organizationperson);
        mTextViewScopeOfbusiness = (TextView) findViewById(R.id.txt_scopeOfbusiness);
        mTextViewAppraiser = (TextView) findViewById(R.id.txt_appraiser);
        mTextViewLicenceNum = (TextView) findViewById(R.id.txt_licence);
        mTextViewDirector = (TextView) findViewById(R.id.txt_director);
        mTextViewLawerNum = (TextView) findViewById(R.id.txt_lawer);
        mTextViewPersonArray = (TextView) findViewById(R.id.txt_lawersArray);
        mTextViewForOrganization = (TextView) findViewById(R.id.txt_fororganization);
        mTextViewTel = (TextView) findViewById(R.id.txt_tel);
        mTextViewAddr = (TextView) findViewById(R.id.txt_addr);
        mTextViewLawTitle = (TextView) findViewById(R.id.txt_lawtitle);

        mLinearLayoutProvince = (LinearLayout) findViewById(R.id.layout_province);
        mLinearLayoutAddress = (LinearLayout) findViewById(R.id.layout_address);
        mLinearLayoutPostCode = (LinearLayout) findViewById(R.id.layout_postcode);
        mLinearLayoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
        mLinearLayoutEmail = (LinearLayout) findViewById(R.id.layout_email);
        mLinearLayoutGreffier = (LinearLayout) findViewById(R.id.layout_greffier);
        mLinearLayoutLicence = (LinearLayout) findViewById(R.id.layout_licence);
        mLinearLayoutOrganization = (LinearLayout) findViewById(R.id.layout_organization);
        mLinearLayoutScopeOfbusiness = (LinearLayout) findViewById(R.id.layout_scopeOfbusiness);
        mLinearLayoutAppraiser = (LinearLayout) findViewById(R.id.layout_appraiser);
        mLinearLayoutLawerNum = (LinearLayout) findViewById(R.id.layout_lawer);
        mLinearLayoutForOrganization = (LinearLayout) findViewById(R.id.layout_fororganization);
        mLinearLayoutTel = (LinearLayout) findViewById(R.id.layout_tel);
        mLinearLayoutAddr = (LinearLayout) findViewById(R.id.layout_addr);

        // Each case hides the rows its flag does not fill in processData. Example, flag 4:
        // province, address, postcode, phone, licence, organization, scope of business and
        // appraiser stay visible.
        switch (flag) {
            case 1:
            case 2:
                mLinearLayoutEmail.setVisibility(View.GONE);
                mLinearLayoutGreffier.setVisibility(View.GONE);
                mLinearLayoutLicence.setVisibility(View.GONE);
                mLinearLayoutOrganization.setVisibility(View.GONE);
                mLinearLayoutScopeOfbusiness.setVisibility(View.GONE);
                mLinearLayoutAppraiser.setVisibility(View.GONE);
                mLinearLayoutLawerNum.setVisibility(View.GONE);
                mTextViewPersonArray.setVisibility(View.GONE);
                mLinearLayoutForOrganization.setVisibility(View.GONE);
                mLinearLayoutTel.setVisibility(View.GONE);
                mLinearLayoutAddr.setVisibility(View.GONE);
                mTextViewLawTitle.setVisibility(View.GONE);
                break;
            // Flag 3 also keeps email and greffier visible, matching the two extra fields set for
            // flag 3 in processData.
            case 3:
                mLinearLayoutLicence.setVisibility(View.GONE);
                mLinearLayoutOrganization.setVisibility(View.GONE);
                mLinearLayoutScopeOfbusiness.setVisibility(View.GONE);
                mLinearLayoutAppraiser.setVisibility(View.GONE);
                mLinearLayoutLawerNum.setVisibility(View.GONE);
                mTextViewPersonArray.setVisibility(View.GONE);
                mLinearLayoutForOrganization.setVisibility(View.GONE);
                mLinearLayoutTel.setVisibility(View.GONE);
                mLinearLayoutAddr.setVisibility(View.GONE);
                mTextViewLawTitle.setVisibility(View.GONE);
                break;
            case 4:
                mLinearLayoutEmail.setVisibility(View.GONE);
                mLinearLayoutGreffier.setVisibility(View.GONE);
                mLinearLayoutLawerNum.setVisibility(View.GONE);
                mTextViewPersonArray.setVisibility(View.GONE);
                mLinearLayoutForOrganization.setVisibility(View.GONE);
                mLinearLayoutTel.setVisibility(View.GONE);
                mLinearLayoutAddr.setVisibility(View.GONE);
                mTextViewLawTitle.setVisibility(View.GONE);
                break;
            // Flag 5 keeps licence, organization, lawyer count, lawyer list and law title. It
            // hides province, because no province is set for flag 5.
            case 5:
                mLinearLayoutProvince.setVisibility(View.GONE);
                mLinearLayoutGreffier.setVisibility(View.GONE);
                mLinearLayoutScopeOfbusiness.setVisibility(View.GONE);
                mLinearLayoutAppraiser.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                mLinearLayoutForOrganization.setVisibility(View.GONE);
                mLinearLayoutTel.setVisibility(View.GONE);
                mLinearLayoutAddr.setVisibility(View.GONE);
                mTextViewLawTitle.setVisibility(View.GONE);
                break;
            // Covers flag 6 and any flag not listed above. It hides the rows from province to
            // lawyer count, leaving fororganization, tel, addr, the lawyer list and the law title
            // row.
            default:
                mLinearLayoutProvince.setVisibility(View.GONE);
                mLinearLayoutAddress.setVisibility(View.GONE);
                mLinearLayoutPostCode.setVisibility(View.GONE);
                mLinearLayoutPhone.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                mLinearLayoutGreffier.setVisibility(View.GONE);
                mLinearLayoutLicence.setVisibility(View.GONE);
                mLinearLayoutOrganization.setVisibility(View.GONE);
                mLinearLayoutScopeOfbusiness.setVisibility(View.GONE);
                mLinearLayoutAppraiser.setVisibility(View.GONE);
                mLinearLayoutLawerNum.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void processData(LawTool_InformationDetailData resultBean) {
        super.processData(resultBean);
        if (resultBean != null) {
            if (flag < 5) {
                // The city name is appended only when ExtUtils.isEmpty reports it non-empty;
                // province and city are joined with no separator.
                mTextViewProvince.setText(resultBean.pro_name + (!ExtUtils.isEmpty(resultBean.city_name) ? resultBean.city_name : ""));
                mTextViewAddress.setText(resultBean.address);
                mTextViewPostCode.setText(resultBean.zipcode);
                mTextViewPhone.setText(resultBean.tel);
                if (flag == 3) {
                    mTextViewEmail.setText(resultBean.mail);
                    mTextViewGreffier.setText(resultBean.gzy);
                } else if (flag == 4) {
                    mTextViewLicence.setText(resultBean.xk_number);
                    mTextViewOrganization.setText(resultBean.jgfzr);
                    mTextViewScopeOfbusiness.setText(resultBean.ywfw);
                    mTextViewAppraiser.setText(resultBean.jdr);
                }
            } else {
                if (flag == 5) {
                    mTextViewLicenceNum.setText(resultBean.objs.permission_number);
                    // Writes a fixed label into the director view, which is a label, not a data
                    // field.
                    mTextViewDirector.setText("主    任");
                    mTextViewOrganization.setText(resultBean.objs.unit_people_charge);
                    mTextViewAddress.setText(resultBean.objs.contact_address);
                    mTextViewPostCode.setText(resultBean.objs.zip_code);
                    mTextViewPhone.setText(resultBean.objs.contact_telephone);
                    // Adds the count unit as a suffix. Example: people_number 12 shows "12人".
                    mTextViewLawerNum.setText(resultBean.objs.people_number + "人");
                    String str = "";
                    // Each name is followed by two spaces, so ["A","B"] becomes "A  B  ", with
                    // trailing spaces.
                    for (int i = 0; i < resultBean.lawyer.length; i++) {
                        str += (resultBean.lawyer[i] + "  ");
                    }
                    mTextViewPersonArray.setText(str);
                } else {
                    mTextViewForOrganization.setText(resultBean.objs.work_unit);
                    mTextViewTel.setText(resultBean.objs.contact_telephone);
                    mTextViewAddr.setText(resultBean.objs.contact_address);
                    String str = "";
                    for (int i = 0; i < resultBean.lawyer.length; i++) {
                        str += resultBean.lawyer[i] + "  ";
                    }
                    mTextViewPersonArray.setText(str);
                }
            }
            String Typename = null;
            if (flag < 5) {
                Typename = resultBean.name;
            } else {
                // The title comes from the organization name for flag 5 and from the person's name
                // for any other flag of 5 or more.
                Typename = flag == 5 ? resultBean.objs.organization_name : resultBean.objs.compellation_name;
            }
            // The action bar is built here rather than in onCreate, because its title is only
            // known from the response.
            new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, Typename, "", 2);
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        ExtUtils.errorLog("LawTool_Information_DetailActivity--VolleyError-->",volleyError+"");
    }

    @Override
    protected String getRequestUrl() {
        // Both flag and id go into the query string, so they must be read from the intent before
        // the request starts.
        return "http://www.lawapp.example:11888/mobile_server/FlgjServlet?type=" + type[flag] + "&id=" + id;
    }

    @Override
    protected Class<LawTool_InformationDetailData> getResponseDataClass() {
        return LawTool_InformationDetailData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }
}
