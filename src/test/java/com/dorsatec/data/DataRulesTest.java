package com.dorsatec.data;

import com.dorsatec.data.utils.ObjConvertion;
import com.dorsatec.model.business.NetRequest.ReqGetApp;
import com.dorsatec.model.business.NetRequest.ReqPhoneNum;
import com.dorsatec.model.utils.Utils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules requests and prices rest on: request beans as form fields, prices and ticket counts as numbers. */
public class DataRulesTest {

    @Test
    public void requestBeansBecomeFormFieldsOfTheirPublicInstanceFields() {
        Map<String, String> expected = new HashMap<>();
        expected.put("type", "1");
        expected.put("os", "android");
        expected.put("offset", "0");
        expected.put("pageSize", "20");
        // numbers as text, the TYPE_* constants left out
        assertEquals(expected, ObjConvertion.objectToMap(new ReqGetApp()));
        // a field left null is not sent (Volley can't encode a null value)
        assertEquals(new HashMap<String, String>(), ObjConvertion.objectToMap(new ReqPhoneNum()));
    }

    @Test
    public void pricesAndTicketCountsAlwaysParseAsNumbers() {
        assertEquals("553.50", Utils.getPriceFormat("￥553.5"));
        assertEquals("41.00", Utils.getPriceFormat(41));
        assertEquals("0.00", Utils.getPriceFormat(""));
        assertEquals("0.00", Utils.getPriceFormat("免费"));
        assertEquals("5", Utils.getNumber("5张"));
        assertEquals("0", Utils.getNumber("无票"));
        assertEquals(0, Integer.parseInt(Utils.getNumber("")));
        assertEquals(0.0, Double.parseDouble(Utils.getPriceFormat((String) null)), 0);
    }
}
