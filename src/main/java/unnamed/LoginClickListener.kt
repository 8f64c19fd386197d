/*
 * Handles clicks on the login screen: the listener holds an id and the LoginFragment it acts on.
 * On a click it turns the event into a LoginViewAction for the fragment's view model and hands the
 * returned result back to the fragment through subscribeTo. Id 0 submits the entered credentials,
 * id 1 requests password recovery, and any other id throws NullPointerException on click.
 */
package unnamed

import android.view.View

import com.google.android.material.textfield.TextInputEditText

import de.torvonia.ma.abp.bankselection.hideKeyboard
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginFragment
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewAction
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewModel
import de.torvonia.ma.abp.onboarding.ui.R

import java.util.Locale

/**
 * Click listener of the login screen; [id] selects login or forgotten password.
 */
public class LoginClickListener(@JvmField val id: Int, @JvmField val capture: Any?) :
    View.OnClickListener {
  public override fun onClick(v: View?) {
    when (id) {
      0 -> {
        val fragment: LoginFragment = capture as LoginFragment
        // The keyboard is hidden before the fields are read. requireActivity and requireView throw
        // if the fragment is no longer attached to an activity or has no view.
        fragment.requireActivity().hideKeyboard()
        val viewModel: LoginViewModel = fragment.viewModel
        val loginInput: TextInputEditText =
            fragment.requireView().findViewById(R.id.onb_l_et_login)
        // The login name is normalised to upper case before it is sent
        val loginCharacters: CharArray =
            loginInput.text.toString().toUpperCase(Locale.GERMANY).trim().toCharArray()
        val passwordInput: TextInputEditText =
            fragment.requireView().findViewById(R.id.onb_l_et_password)
        // The password is passed exactly as typed, with no trimming or case change, unlike the
        // login name.
        val passwordCharacters: CharArray = passwordInput.text.toString().toCharArray()
        val parentFragment = fragment.parentFragment
        // Without a parent fragment the flag falls back to false. requireArguments throws if the
        // parent fragment has no arguments bundle.
        val isInOnboardingFlow: Boolean = parentFragment?.requireArguments()
            ?.getBoolean("IN_ONBOARDING_FLOW_ARG") ?: false
        val result =
            viewModel.onAction(LoginViewAction.OnLoginButtonClicked(loginCharacters,
            passwordCharacters, isInOnboardingFlow))
        fragment.subscribeTo(result)
      }
      1 -> {
        val fragment: LoginFragment = capture as LoginFragment
        val viewModel: LoginViewModel = fragment.viewModel
        val result = viewModel.onAction(LoginViewAction.OnForgetPasswordClicked)
        fragment.subscribeTo(result)
      }
      else -> throw NullPointerException()
    }
  }
}
