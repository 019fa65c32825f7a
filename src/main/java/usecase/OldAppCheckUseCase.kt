package usecase

import javax.inject.Inject

/**
 * The old-app check screen's use case: the screen asks nothing of it (the check is the fragment's).
 */
interface OldAppCheckUseCase

class OldAppCheckUseCaseImpl @Inject constructor() : OldAppCheckUseCase
