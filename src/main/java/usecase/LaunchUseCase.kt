package usecase

import javax.inject.Inject

/**
 * The use case the onboarding permission screens are given. None of them calls a member of it; the
 * SMS screen's members (verifyPhoneNumber, checkRelation, isParentRole) join it with that screen.
 */
class LaunchUseCase @Inject constructor()
