/*
 * Reads the bundled asset xieyi.json and parses it into an AgreementBean through JSONUtils.
 * Nothing is cached, so each call opens, reads and parses the file again.
 */
package com.ixvera.novo.base.utils;

import android.content.Context;

import com.ixvera.base.utils.JSONUtils;
import com.ixvera.novo.base.bean.AgreementBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AgreementUtil {

    private static AgreementUtil instance;

    public static AgreementUtil getInstance() {
        if (instance == null) {
            synchronized (AgreementUtil.class) {
                if (instance == null) {
                    instance = new AgreementUtil();
                }
            }
        }
        return instance;
    }

    public AgreementBean getAgreementBean(Context context) {
        StringBuilder sb = new StringBuilder();
        AgreementBean bean = null;
        // try-with-resources closes the reader and the asset stream even when reading or parsing
        // throws.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("xieyi.json")))) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators. For JSON this is harmless, because line
                // breaks between tokens are only whitespace.
                sb.append(line);
            }
            bean = JSONUtils.parseObject(sb.toString(), AgreementBean.class);
        } catch (Exception e) {
            // A missing asset, a read error or a parse failure all return null, so callers must
            // check the result.
            return null;
        }

        return bean;
    }

}
