package alert

/** An alert for the user that the main view model hands to its screen (MainViewModel.postUserAlert). */
class UserAlert
