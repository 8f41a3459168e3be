/*
 * Maps layout resource ids to the data binding classes that wrap inflated views of those layouts.
 * A static table turns each of sixteen layout ids into a local index from 1 to 16. getDataBinder
 * looks that index up, checks the root view's tag against the expected layout tag and then
 * constructs the matching binding class. Layouts absent from the table yield null, and
 * collectDependencies hands back one further mapper from the base adapters library to be consulted
 * as well.
 */
package com.melrario.authenticator;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mellalor.wekey.R;

import app.binding.ActivationBindingImpl;
import app.binding.AppBarRecyclerBindingImpl;
import app.binding.ApprovalRequestBinding;
import app.binding.ChooseSecurityKeyBindingImpl;
import app.binding.CongratulationsBindingImpl;
import app.binding.CoordinatorBindingImpl;
import app.binding.CredentialDetailBinding;
import app.binding.CredentialItemBindingImpl;
import app.binding.FragmentEmailVerificationBindingImpl;
import app.binding.FragmentHostBinding;
import app.binding.OsInfoBindingImpl;
import app.binding.PhoneNumberBinding;
import app.binding.PhoneVerificationContentBinding;
import app.binding.SecurityKeyActivationBinding;
import app.binding.WorkSpaceItemBindingImpl;
import app.binding.WorkspaceDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers in the switch below. 0 is never stored,
   * because SparseIntArray.get returns 0 for a missing key, and that is how an unknown layout is
   * detected. The initial capacity of 16 matches the sixteen entries.
   */
  final private static SparseIntArray layoutIdMap = new SparseIntArray(16);

  static {
      // Each new layout needs an entry here and a case with the same number in the switch of the
      // single-view getDataBinder. A number with no case gets its tag checked and then falls
      // through to null.
      layoutIdMap.put(R.layout.activity_activation, 1);
      layoutIdMap.put(R.layout.activity_biometric_authentication, 2);
      layoutIdMap.put(R.layout.activity_credential_selection, 3);
      layoutIdMap.put(R.layout.activity_presence_alert, 4);
      layoutIdMap.put(R.layout.bottom_sheet_phone_verification, 5);
      layoutIdMap.put(R.layout.fragment_choose_security_key, 6);
      layoutIdMap.put(R.layout.fragment_congratulations, 7);
      layoutIdMap.put(R.layout.fragment_create_profile, 8);
      layoutIdMap.put(R.layout.fragment_credential_information, 9);
      layoutIdMap.put(R.layout.fragment_email_verification, 10);
      layoutIdMap.put(R.layout.fragment_phone_number, 11);
      layoutIdMap.put(R.layout.fragment_security_key_activation, 12);
      layoutIdMap.put(R.layout.fragment_security_key_settings, 13);
      layoutIdMap.put(R.layout.item_choose_security_key_layout, 14);
      layoutIdMap.put(R.layout.item_credential, 15);
      layoutIdMap.put(R.layout.item_paired_pc, 16);
  }

  /**
   * Returns a new one-element list holding the base adapters mapper from the data binding library,
   * on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The layout id picks a case, and the view's tag must
   * equal "layout/<name>_0" for that layout before the binding is constructed with the given
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_credential maps to 15, so the view needs the tag
    // "layout/item_credential_0" and a CredentialItemBindingImpl is returned.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs only for mapped layouts. An unmapped layout never reads the tag, so an
      // untagged view there returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so there is no fall-through. The table holds only 1
      // to 16 and each value has a case, so reaching the final return means the layout was not in
      // the table.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_activation_0".equals(tag)) {
            return new FragmentHostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activation is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_biometric_authentication_0".equals(tag)) {
            return new CoordinatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_biometric_authentication is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_credential_selection_0".equals(tag)) {
            return new AppBarRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_credential_selection is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_presence_alert_0".equals(tag)) {
            return new ApprovalRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_presence_alert is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/bottom_sheet_phone_verification_0".equals(tag)) {
            return new PhoneVerificationContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_phone_verification is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_choose_security_key_0".equals(tag)) {
            return new ChooseSecurityKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_security_key is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_congratulations_0".equals(tag)) {
            return new CongratulationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_congratulations is invalid. Received: " + tag);
        }
        // The binding class is fixed per case rather than derived from the layout name, as here,
        // where fragment_create_profile yields ActivationBindingImpl.
        case  8: {
          if("layout/fragment_create_profile_0".equals(tag)) {
            return new ActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_profile is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_credential_information_0".equals(tag)) {
            return new CredentialDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credential_information is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_email_verification_0".equals(tag)) {
            return new FragmentEmailVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_phone_number_0".equals(tag)) {
            return new PhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_security_key_activation_0".equals(tag)) {
            return new SecurityKeyActivationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_key_activation is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_security_key_settings_0".equals(tag)) {
            return new WorkspaceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_key_settings is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_choose_security_key_layout_0".equals(tag)) {
            return new WorkSpaceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_security_key_layout is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_credential_0".equals(tag)) {
            return new CredentialItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_credential is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/item_paired_pc_0".equals(tag)) {
            return new OsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paired_pc is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  /**
   * For several root views, only the first view's tag is checked, and only for a mapped layout. A
   * null or empty array returns null before the lookup, and every other path also ends in null, so
   * no binding is built from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
